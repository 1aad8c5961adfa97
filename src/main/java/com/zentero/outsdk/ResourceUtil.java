/*
 * Fixed lookup table for every text the plug-in shows: the class initializer fills one HashMap
 * from StringKey constants to Chinese texts when ResourceUtil is first used, and getString is a
 * plain map lookup. A key missing here raises no error; it simply comes back as null. Several
 * texts restate rules that other code checks, so changing such a rule in code means changing its
 * text here too.
 */
package com.zentero.outsdk;

import java.util.HashMap;

/**
 * The plug-in's texts (Chinese), looked up by StringKey.
 */
public final class ResourceUtil {
    /**
     * A key put twice would keep only the later text, since HashMap.put replaces the value.
     */
    private static final HashMap<String, String> TEXTS = new HashMap<String, String>();

    static {
        TEXTS.put(StringKey.app_title, "安全支付");
        TEXTS.put(StringKey.cancel, "取消");
        TEXTS.put(StringKey.confirm, "确定");
        TEXTS.put(StringKey.dialog_exit, "确定要放弃本次支付吗？");
        TEXTS.put(StringKey.dialog_loading, "正在加载，请稍候…");
        TEXTS.put(StringKey.dialog_vertify_failed, "订单数据校验失败，请重新下单");
        TEXTS.put(StringKey.error_credit_timeout, "支付结果查询超时，请稍后查看订单状态");
        TEXTS.put(StringKey.error_mobile, "请输入正确的手机号码");
        TEXTS.put(StringKey.error_mobile_none, "请输入手机号码");
        TEXTS.put(StringKey.error_no_credit_avv2, "请输入信用卡背面末三位");
        TEXTS.put(StringKey.error_no_credit_mmyy, "请输入信用卡有效期");
        TEXTS.put(StringKey.error_no_creditnum, "请输入信用卡卡号");
        TEXTS.put(StringKey.error_no_creditphone, "请输入手机号码");
        TEXTS.put(StringKey.error_nosupport, "暂无可用的支付方式");
        TEXTS.put(StringKey.error_nouse_avv2, "卡背面末三位格式不正确");
        TEXTS.put(StringKey.error_nouse_creditnum, "信用卡卡号格式不正确");
        // Asks for the expiry as month then year (MMYY); tip_credit_date uses the same order in
        // its four-digit example.
        TEXTS.put(StringKey.error_nouse_mmyy, "有效期格式不正确，请按月年(MMYY)填写");
        TEXTS.put(StringKey.error_nouse_phonenum, "手机号码格式不正确");
        TEXTS.put(StringKey.error_num, "卡号长度不正确");
        TEXTS.put(StringKey.error_num_none, "请输入卡号");
        // Like error_num, this reports a wrong length without naming the allowed bounds.
        TEXTS.put(StringKey.error_pwd, "密码长度不正确");
        TEXTS.put(StringKey.error_pwd_none, "请输入密码");
        TEXTS.put(StringKey.error_qcoin_pwd_none, "请输入支付密码");
        TEXTS.put(StringKey.error_set_pwd_none, "请填写全部信息");
        TEXTS.put(StringKey.error_set_pwd_pwddif, "两次输入的支付密码不一致");
        // Says 6 to 18 characters, the same inclusive bounds SetPwdSubmitClickListener checks;
        // tip_pwd_des repeats them along with the rule that the pay password may not equal the
        // login password.
        TEXTS.put(StringKey.error_set_pwd_rule, "支付密码应为6到18位");
        TEXTS.put(StringKey.error_set_pwd_samepwd, "支付密码不能与登录密码相同");
        // Ends in a space, so digits appended after it, e.g. "1234", read as "**** **** ****
        // 1234".
        TEXTS.put(StringKey.hide_card_id, "**** **** **** ");
        TEXTS.put(StringKey.input_user_mobile, "请输入手机号码");
        TEXTS.put(StringKey.menu_myacount, "我的账户");
        TEXTS.put(StringKey.menu_mybank, "我的银行卡");
        // A verification-code label ending in a full-width colon, like pay_amount, tip_product and
        // the other field labels.
        TEXTS.put(StringKey.message_tag_1, "验证码：");
        TEXTS.put(StringKey.message_tag_2, "支付");
        TEXTS.put(StringKey.msg_pay_other, "其他短信支付方式");
        TEXTS.put(StringKey.msg_pay_tip1, "将发送一条短信完成支付，资费由运营商收取");
        TEXTS.put(StringKey.msg_setpwd_failed, "支付密码设置失败");
        TEXTS.put(StringKey.msg_setpwd_success, "支付密码设置成功");
        // The four net_* texts are what QcoinMode's callback shows for codes 5 (net_ex), 2
        // (net_io), 4 (net_nullpointer) and 3 (net_timeout).
        TEXTS.put(StringKey.net_ex, "网络请求出错，请稍后重试");
        TEXTS.put(StringKey.net_io, "网络连接失败，请检查网络设置");
        TEXTS.put(StringKey.net_nullpointer, "请求数据有误，请稍后重试");
        TEXTS.put(StringKey.net_timeout, "网络连接超时，请稍后重试");
        TEXTS.put(StringKey.no_confirm_code, "请输入短信验证码");
        TEXTS.put(StringKey.note_card, "充值卡说明");
        // Multi-point notes separate their numbered points with \n, so the view showing them must
        // allow several lines.
        TEXTS.put(StringKey.note_content_card, "1. 支持移动、联通、电信充值卡；\n2. 请选择与卡面一致的面额，面额错误可能导致卡内余额损失；\n3. 卡面额大于支付金额时，余额不退还。");
        TEXTS.put(StringKey.note_content_creadit, "1. 支持国内主要银行发行的信用卡；\n2. 首次支付需填写卡号、有效期、卡背面末三位和银行预留手机号；\n3. 支付成功后可保存银行卡，下次直接选择使用。");
        // States the card number and the card password as 16 digits each.
        TEXTS.put(StringKey.note_content_jcard, "1. 请输入一卡通的16位卡号和16位密码；\n2. 卡内余额不足时支付将失败；\n3. 卡内剩余金额可继续使用。");
        TEXTS.put(StringKey.note_content_palm, "通过掌上汇通完成银行卡支付");
        TEXTS.put(StringKey.note_content_palm_credit, "通过掌上汇通使用信用卡快捷支付");
        TEXTS.put(StringKey.note_content_palm_deposit, "通过掌上汇通使用储蓄卡快捷支付");
        TEXTS.put(StringKey.note_content_unpay, "通过银联手机支付完成银行卡支付");
        TEXTS.put(StringKey.note_content_zfb, "将打开支付宝客户端完成支付");
        TEXTS.put(StringKey.note_content_zfbwap, "将打开支付宝网页完成支付");
        TEXTS.put(StringKey.note_jcard, "一卡通说明");
        TEXTS.put(StringKey.note_short_content_creadit, "支持国内主要银行的信用卡");
        TEXTS.put(StringKey.note_title_credit, "信用卡支付说明");
        TEXTS.put(StringKey.pay_amount, "支付金额：");
        TEXTS.put(StringKey.pay_fail, "支付失败");
        TEXTS.put(StringKey.pay_plug_fail, "支付未完成");
        TEXTS.put(StringKey.pay_wap_fail, "网页支付失败");
        TEXTS.put(StringKey.paymode_360coin, "Q币支付");
        TEXTS.put(StringKey.paymode_btn_aplm, "去掌上汇通支付");
        TEXTS.put(StringKey.paymode_btn_credit, "确认支付");
        TEXTS.put(StringKey.paymode_btn_msg, "短信支付");
        TEXTS.put(StringKey.paymode_btn_nor, "立即支付");
        TEXTS.put(StringKey.paymode_btn_palm_credit, "去掌上汇通信用卡支付");
        TEXTS.put(StringKey.paymode_btn_palm_deposit, "去掌上汇通储蓄卡支付");
        TEXTS.put(StringKey.paymode_btn_unpay, "去银联支付");
        TEXTS.put(StringKey.paymode_btn_wap_zfb, "去支付宝网页支付");
        TEXTS.put(StringKey.paymode_btn_zfb, "去支付宝支付");
        TEXTS.put(StringKey.paymode_callcharge_wap, "话费支付");
        TEXTS.put(StringKey.paymode_card, "充值卡支付");
        TEXTS.put(StringKey.paymode_credit, "信用卡快捷支付");
        TEXTS.put(StringKey.paymode_jcard, "一卡通支付");
        TEXTS.put(StringKey.paymode_mmpay, "短信支付");
        TEXTS.put(StringKey.paymode_palm, "掌上汇通");
        TEXTS.put(StringKey.paymode_palm_credit, "掌上汇通信用卡");
        TEXTS.put(StringKey.paymode_palm_debit, "掌上汇通储蓄卡");
        TEXTS.put(StringKey.paymode_unpay, "银联支付");
        TEXTS.put(StringKey.paymode_zfb, "支付宝客户端");
        TEXTS.put(StringKey.paymode_zfbwap, "支付宝网页");
        TEXTS.put(StringKey.request_sms_failed, "短信验证码获取失败");
        TEXTS.put(StringKey.request_sms_success, "短信验证码已发送");
        // The status SmsCodeDialog.prepare sets before each code request.
        TEXTS.put(StringKey.requesting_sms, "正在获取短信验证码…");
        TEXTS.put(StringKey.result_msg_back, "返回");
        TEXTS.put(StringKey.result_msg_card_title, "充值卡已提交");
        TEXTS.put(StringKey.result_msg_content, "充值卡支付结果以到账为准，请稍后查看订单状态");
        TEXTS.put(StringKey.result_msg_order, "订单号：");
        TEXTS.put(StringKey.result_msg_title, "支付成功");
        TEXTS.put(StringKey.standard_amount, "标准价格：");
        TEXTS.put(StringKey.tip_amount, "充值卡面额：");
        TEXTS.put(StringKey.tip_answer_des, "请牢记安全问题答案，用于找回支付密码");
        TEXTS.put(StringKey.tip_bi, "币");
        TEXTS.put(StringKey.tip_credit_bindphone, "请输入绑定手机号");
        TEXTS.put(StringKey.tip_credit_date, "有效期（月年，如0816）");
        TEXTS.put(StringKey.tip_credit_last_num, "卡背面末三位");
        TEXTS.put(StringKey.tip_credit_num, "请输入信用卡卡号");
        TEXTS.put(StringKey.tip_credit_phone, "请输入银行预留手机号");
        TEXTS.put(StringKey.tip_creditbind, "已绑定的信用卡");
        // tip_limitocunt and tip_limitocunt2 are the two halves of one sentence that waives the
        // SMS code for single payments up to an amount; they read correctly only with that amount
        // placed between them, since the second half starts with the yuan unit.
        TEXTS.put(StringKey.tip_limitocunt, "以后单笔金额不超过");
        TEXTS.put(StringKey.tip_limitocunt2, "元时免输短信验证码");
        TEXTS.put(StringKey.tip_logname, "账户：");
        TEXTS.put(StringKey.tip_logpwd, "请输入登录密码");
        TEXTS.put(StringKey.tip_note_more, "更多");
        TEXTS.put(StringKey.tip_num, "请输入卡号");
        TEXTS.put(StringKey.tip_product, "商品名称：");
        TEXTS.put(StringKey.tip_pwd, "请输入卡密码");
        TEXTS.put(StringKey.tip_pwd_des, "支付密码为6到18位，不能与登录密码相同");
        TEXTS.put(StringKey.tip_qcoin_amount, "账户余额：");
        // tip_qcoin_nopwd and tip_qcoin_short are the notes QcoinMode shows in states 1 and 2;
        // tip_qcoin_pwd is the hint of its state-0 field.
        TEXTS.put(StringKey.tip_qcoin_nopwd, "您还没有设置支付密码，设置后即可使用余额支付");
        TEXTS.put(StringKey.tip_qcoin_pwd, "请输入支付密码");
        TEXTS.put(StringKey.tip_qcoin_setpwd, "设置支付密码");
        TEXTS.put(StringKey.tip_qcoin_short, "账户余额不足，请选择其他支付方式");
        TEXTS.put(StringKey.tip_setpay_pwd, "请设置支付密码");
        TEXTS.put(StringKey.tip_setsafe_answer, "安全问题答案：");
        TEXTS.put(StringKey.tip_setsafe_question, "安全问题：");
        TEXTS.put(StringKey.tip_simcard, "SIM卡");
        TEXTS.put(StringKey.tip_sure_commit, "确认提交");
        TEXTS.put(StringKey.tip_surepay_pwd, "请再次输入支付密码");
        TEXTS.put(StringKey.tip_use_othercard, "使用其他信用卡");
        TEXTS.put(StringKey.tip_yuan, "元");
        // The same "V" that the request builders place between insdkVersion and outsdkVersion in
        // the version param, where it is written as a literal.
        TEXTS.put(StringKey.version_splite, "V");
        TEXTS.put(StringKey.version_start, "版本：");
        TEXTS.put(StringKey.wrong_length_confirm_code, "短信验证码长度不正确");
        TEXTS.put(StringKey.zfb_not_installed, "未安装支付宝客户端，请选择其他支付方式");
    }

    /** The text of a StringKey constant; null for an unknown key. */
    public static String getString(String key) {
        // No fallback: a StringKey constant with no line above gives null here.
        return TEXTS.get(key);
    }
}
