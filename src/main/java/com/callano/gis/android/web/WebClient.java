/*
 * Posts form-encoded parameters to one fixed URL and returns the text of each string element in
 * the XML reply. Execute sends the request, reads the whole body as one string, then parses it
 * with a DOM builder. A parse failure is rethrown as HttpCore's ParseException. Transport errors
 * and parser-setup errors pass through unchanged.
 */
package com.callano.gis.android.web;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Web服务客户端：以表单方式提交参数，读取 .NET Web服务返回的字符串结果
 * （&lt;string&gt;…&lt;/string&gt;，或 &lt;ArrayOfString&gt; 中的多个 &lt;string&gt;）
 * @category Android Web API
 *
 */
public class WebClient {
	/**
	 * 服务地址
	 */
	protected String	mUrl	= null;

	/**
	 * 构造Web服务客户端
	 * @param url 服务地址
	 */
	public WebClient(String url) {
		mUrl = url;
	}

	/**
	 * 调用服务
	 * @param params 参数列表（NameValuePair）
	 * 返回：服务返回的字符串列表
	 */
	public List<String> Execute(List params) throws ClientProtocolException, IOException, ParseException, ParserConfigurationException {
		HttpPost post = new HttpPost(mUrl);
		// Names and values are percent-encoded as UTF-8, and the raw List is handed to a
		// constructor that takes NameValuePair items.
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		String answer;
		try {
			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// or above, so an error page never reaches the parser.
			answer = client.execute(post, new BasicResponseHandler());
		} finally {
			// 应答已读成字符串，关闭连接管理器以释放连接
			client.getConnectionManager().shutdown();
		}

		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document document;
		try {
			document = builder.parse(new InputSource(new StringReader(answer)));
		} catch (SAXException e) {
			throw new ParseException("服务返回的XML无效：" + e.getMessage());
		}

		List<String> results = new ArrayList<String>();
		// The search covers the whole tree in document order, so a single string root and every
		// string child of an array both match. A reply with no such element gives an empty list.
		NodeList strings = document.getElementsByTagName("string");
		for (int i = 0; i < strings.getLength(); i++) {
			results.add(strings.item(i).getTextContent());
		}
		return results;
	}
}
