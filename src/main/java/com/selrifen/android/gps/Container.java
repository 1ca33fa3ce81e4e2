/*
 * Base for containers that need an Adjuster: the constructor throws NullPointerException on null
 * and keeps the value for subclasses.
 */
package com.selrifen.android.gps;

/**
 * 
 * @class Container
 * Container 对象的功能是容纳标注数据。
 *
 */
public abstract class Container {
	protected Adjuster adjuster = null;
	
	public Container(Adjuster adjuster) throws NullPointerException {
		if (adjuster == null) {
			throw new NullPointerException("纠偏器无效！");
		}
		
		this.adjuster = adjuster;
	}
}
