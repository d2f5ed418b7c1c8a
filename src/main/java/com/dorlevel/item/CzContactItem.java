/*
 * Serializable holder for one contact; phoneNumbers and phoneAreas start empty and are kept
 * index-aligned, while id, name, number and simId stay null until set.
 */
package com.dorlevel.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人: 系统通讯录中的一个联系人及其全部号码
 */
public class CzContactItem implements Serializable {
	public String id;
	public String name;
	/**
	 * 第一个号码
	 */
	public String number;
	public List<String> phoneNumbers = new ArrayList<String>();
	/**
	 * 与 phoneNumbers 同位置的号码归属地
	 */
	public List<String> phoneAreas = new ArrayList<String>();
	public String simId;
}
