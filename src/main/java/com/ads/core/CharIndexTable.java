/*
 * For example, key '5' reads table['5' - '2'] = table[3] = "jklJKL"; each entry holds both letter
 * cases.
 */
package com.ads.core;

/**
 * 拨号键盘字母表: table[c - '2'] 为数字键 c ('2'..'9') 上的字母
 */
public class CharIndexTable {
	public static final String[] table = {"abcABC", "defDEF", "ghiGHI", "jklJKL", "mnoMNO", "pqrsPQRS", "tuvTUV", "wxyzWXYZ"};
}
