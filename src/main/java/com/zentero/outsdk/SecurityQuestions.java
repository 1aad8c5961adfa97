/*
 * Only texts live here; SetPwdSubmitClickListener sends the page's selectedIndex, not the text.
 */
package com.zentero.outsdk;

/**
 * The security questions offered when the pay password is set. The server numbers them from 1 in
 * this order.
 */
final class SecurityQuestions {
	static final String[] questions = new String[] {
			"您母亲的姓名是？",
			"您父亲的姓名是？",
			"您配偶的姓名是？",
			"您的出生地是？",
			"您小学的校名是？",
			"您最喜欢的电影是？",
			"您最好的朋友的名字是？",
			"您的第一个宠物的名字是？"
	};

	/**
	 * Private so the class is never instantiated.
	 */
	private SecurityQuestions() {
	}
}
