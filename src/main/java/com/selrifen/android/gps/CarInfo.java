package com.selrifen.android.gps;

/**
 * 用于存储车辆相关信息的类；
 */
public class CarInfo {
	protected String mPlateNumber = null;
	protected boolean mAccOn = false;
	/**
	 * The status starts at 1 with the no-argument constructor, and no value is checked.
	 */
	protected int mCarStatus = 1;
	protected boolean mGPSValid = false;
	protected boolean mIsFill = false;
	/**
	 * The direction is stored as given; nothing here wraps it into 0-360 or rejects NaN.
	 */
	protected double mDirection = 0;
	protected boolean mIsCurrent = false;
	/**
	 * The hint starts null, as does the plate number.
	 */
	protected String mHint = null;
	
	/**
	 * 无参数的构造函数；
	 */
	public CarInfo() {
		// Every field keeps its declared default: no plate or hint, ACC off, status 1, GPS
		// invalid, not loaded, direction 0, not current.
		super();
	}
	
	/**
	 * 指定参数的构造函数；
	 * @param plateNumber 指定的车牌号码；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param carStatus 指定车辆状态；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param isFill 指定车辆是否重车；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param isCurrent 指定车辆是否当前指定车辆；
	 * @param hint 指定车辆气泡文字；
	 */
	public CarInfo(String plateNumber, boolean accOn, int carStatus, boolean gpsValid, boolean isFill, double direction, boolean isCurrent, String hint) {
		// Each value is copied as given with no checks, so a null plate or hint is allowed.
		super();
		this.mPlateNumber = plateNumber;
		this.mAccOn = accOn;
		this.mCarStatus = carStatus;
		this.mGPSValid = gpsValid;
		this.mIsFill = isFill;
		this.mDirection = direction;
		this.mIsCurrent = isCurrent;
		this.mHint = hint;
	}
	
	/**
	 * 获取车牌号码；
	 * @return 车牌号码；
	 */
	public String getPlateNumber() {
		return this.mPlateNumber;
	}
	
	/**
	 * 设置车牌号码；
	 * @param plateNumber 指定的车牌号码；
	 */
	public void setPlateNumber(String plateNumber) {
		this.mPlateNumber = plateNumber;
	}
	
	/**
	 * 判断车辆ACC是否启动；
	 * @return ACC启动时为true，否则为false；
	 */
	public boolean isAccOn() {
		return this.mAccOn;
	}

	/**
	 * 设置是否启动车辆ACC；
	 * @param accOn 指定车辆ACC是否启动；
	 */
	public void setAccOn(boolean accOn) {
		this.mAccOn = accOn;
	}

	/**
	 * 获取车辆状态；
	 * @return 车辆状态；
	 */
	public int getCarStatus() {
		return this.mCarStatus;
	}

	/**
	 * 设置车辆状态；
	 * @param carStatus 指定车辆状态；
	 */
	public void setCarStatus(int carStatus) {
		this.mCarStatus = carStatus;
	}

	/**
	 * 判断车辆GPS有效状态；
	 * @return GPS有效时为true，否则为false；
	 */
	public boolean isGpsValid() {
		return this.mGPSValid;
	}

	/**
	 * 设置车辆GPS有效状态；
	 * @param gpsValid 指定车辆GPS有效状态；
	 */
	public void setGpsValid(boolean gpsValid) {
		this.mGPSValid = gpsValid;
	}

	/**
	 * 判断车辆是否重车；
	 * @return 车辆为重车时为true，否则为false；
	 */
	public boolean isFill() {
		return this.mIsFill;
	}

	/**
	 * 设置车辆是否重车；
	 * @param isFill 指定车辆是否重车；
	 */
	public void setFill(boolean isFill) {
		this.mIsFill = isFill;
	}

	/**
	 * 获取车辆行驶方向；
	 * @return 车辆行驶方向；
	 */
	public double getDirection() {
		return this.mDirection;
	}

	/**
	 * 设置车辆行驶方向；
	 * @param direction 指定车辆行驶方向；
	 */
	public void setDirection(double direction) {
		this.mDirection = direction;
	}

	/**
	 * 判断车辆是否当前车辆；
	 * @return 是当前车辆时为true，否则为false；
	 */
	public boolean isCurrent() {
		return this.mIsCurrent;
	}

	/**
	 * 设置车辆是否当前车辆；
	 * @param isCurrent 指定车辆是否当前指定车辆；
	 */
	public void setCurrent(boolean isCurrent) {
		this.mIsCurrent = isCurrent;
	}

	/**
	 * 获取车辆气泡文字；
	 * @return 车辆气泡文字；
	 */
	public String getHint() {
		return this.mHint;
	}

	/**
	 * 设置车辆气泡文字；
	 * @param hint 指定车辆气泡文字；
	 */
	public void setHint(String hint) {
		this.mHint = hint;
	}
	
}
