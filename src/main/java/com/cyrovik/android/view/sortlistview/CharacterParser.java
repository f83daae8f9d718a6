/*
 * Converts Chinese text to pinyin through pinyin4j with one shared instance, created eagerly,
 * whose output format is fixed at construction: lowercase, no tone marks, ü written as v. Callers
 * get it through getInstance and call getSelling per string.
 */
package com.cyrovik.android.view.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调，ü 写作 v；非汉字原样保留）
 */
public class CharacterParser {

	/**
	 * Created during class initialisation, so getInstance never returns null and needs no locking.
	 */
	private static CharacterParser characterParser = new CharacterParser();

	private final HanyuPinyinOutputFormat format;

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 把一段文字转成拼音，例如 "宝马X5" 得到 "baomaX5"、"重庆" 得到 "chongqing"（词语按 pinyin4j 的词库取读音）
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		try {
			// The empty separator joins syllables with nothing between them, and true tells
			// pinyin4j to keep characters it cannot convert; if the format combination is rejected
			// the input is returned unchanged.
			return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			return chs;
		}
	}
}
