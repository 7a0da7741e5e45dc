/*
 * Plain Java holder, not an AVObject, for one stock entry: a code and a name as strings, plus a
 * start date, start time, end date and end time as four ints, each with a getter and setter.
 * Values live in ordinary fields and nothing here checks their format or order.
 */
package com.galriro.rtjf.common.model;

public class MarketList {
	
	private String StockCode;  //代码
	private String StockName;  //名称
	private int KaiShiRiQi;    //开始日期
	private int KaiShiShiJian; //开始时间
	private int JieShuRiQi;    //结束日期
	private int JieShuShiJian; //结束时间
	
	/**
	 * The no-argument constructor leaves the strings null and the ints 0 until the setters run.
	 */
	public MarketList(){
		
	}

	public String getStockCode() {
		return StockCode;
	}

	public void setStockCode(String stockCode) {
		StockCode = stockCode;
	}

	public String getStockName() {
		return StockName;
	}

	public void setStockName(String stockName) {
		StockName = stockName;
	}

	public int getKaiShiRiQi() {
		return KaiShiRiQi;
	}

	public void setKaiShiRiQi(int kaiShiRiQi) {
		KaiShiRiQi = kaiShiRiQi;
	}

	public int getKaiShiShiJian() {
		return KaiShiShiJian;
	}

	public void setKaiShiShiJian(int kaiShiShiJian) {
		KaiShiShiJian = kaiShiShiJian;
	}

	public int getJieShuRiQi() {
		return JieShuRiQi;
	}

	public void setJieShuRiQi(int jieShuRiQi) {
		JieShuRiQi = jieShuRiQi;
	}

	public int getJieShuShiJian() {
		return JieShuShiJian;
	}

	public void setJieShuShiJian(int jieShuShiJian) {
		JieShuShiJian = jieShuShiJian;
	}

}
