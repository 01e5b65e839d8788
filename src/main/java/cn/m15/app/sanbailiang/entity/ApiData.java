package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

/**
 * The result of one api call: the data, or the error that stopped it, and the cache version.
 */
public class ApiData<T> implements Serializable {

	private static final long serialVersionUID = 3169478102647523508L;

	private T data;

	private Exception e;

	private int version;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Exception getE() {
		return e;
	}

	public void setE(Throwable e) {
		this.e = e instanceof Exception ? (Exception) e : new Exception(e);
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
