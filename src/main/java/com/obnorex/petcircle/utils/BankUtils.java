/*
 * Maps a card number to a bank name by checking its first six digits against a fixed prefix table.
 * It falls back to an empty result for numbers that may still be being typed.
 */
package com.obnorex.petcircle.utils;

/**
 * 由银行卡号的发卡行识别码(前6位)得到银行名称
 */
public class BankUtils {

    private static final String[][] BINS = {
            {"622202", "工商银行"}, {"621226", "工商银行"}, {"622848", "农业银行"}, {"621700", "建设银行"},
            {"436742", "建设银行"}, {"621661", "中国银行"}, {"622262", "交通银行"}, {"622588", "招商银行"},
            {"622150", "邮政储蓄银行"}};

    /**
     * 识别出银行时返回银行名称; 卡组织号段(3/4/5/6开头)里未识别的号码(含输入中的)返回"";
     * 其余(非数字、超过19位、其他开头)返回"*银行卡卡号输入错误"
     */
    public static String getNameOfBank(String cardNumber) {
        if (cardNumber.length() == 0) {
            return "";
        }
        if (!cardNumber.matches("\\d{1,19}")) {
            return "*银行卡卡号输入错误";
        }
        for (String[] bin : BINS) {
            if (cardNumber.startsWith(bin[0])) {
                return bin[1];
            }
        }
        // When no prefix matched, a digit string starting with 3, 4, 5 or 6, such as "6222" while
        // typing, gives "". A string such as "1234" gives the error text.
        return "3456".indexOf(cardNumber.charAt(0)) >= 0 ? "" : "*银行卡卡号输入错误";
    }
}
