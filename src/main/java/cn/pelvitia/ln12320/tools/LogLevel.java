package cn.pelvitia.ln12320.tools;

/***
 * 
 * Description: <br>
 * 日志级别<br>
 */
public enum LogLevel {
	/** 打印 log */
	FULL,
	/** 不打印log */
	NONE
}
