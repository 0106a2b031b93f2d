/*
 * Pins the rules of StringUtils' validators and the money formatter with example inputs.
 * Robolectric is needed because the login-password and licence checks take a Context, and the
 * password check reports failures as toasts read back through ShadowToast. Each rejected input
 * breaks just one rule, so a failure points at the rule that changed.
 */
package com.obnorex.petcircle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    /**
     * The application context is what the toast-raising checks are given.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void emptinessTellsBlankFromEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // isEmpty counts whitespace as content, while isEmpty2 treats whitespace-only text as
        // empty but keeps padded text like " a ".
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isEmpty2(" "));
        assertFalse(StringUtils.isEmpty2(" a "));
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.checkPhoneNum("13800000001"));
        // The rejected numbers have ten digits, a leading 2, and a trailing letter respectively.
        assertFalse(StringUtils.checkPhoneNum("1380000000"));
        assertFalse(StringUtils.checkPhoneNum("23800000001"));
        assertFalse(StringUtils.checkPhoneNum("1380000000a"));
    }

    @Test
    public void passwordsAreSixToSixteenLettersOrDigits() {
        assertTrue(StringUtils.pwdRight("abc123"));
        // Five and seventeen characters fall just outside the accepted length range, and a space
        // is not a letter or digit.
        assertFalse(StringUtils.pwdRight("abc12"));
        assertFalse(StringUtils.pwdRight("abc123abc123abc12"));
        assertFalse(StringUtils.pwdRight("abc 123"));
    }

    @Test
    public void loginPasswordNeedsLettersAndDigitsAndSaysWhy() {
        assertTrue(StringUtils.checkLoginPassword(context, "abc123"));
        // All digits fails the mix rule and the toast names the rule; empty input fails earlier
        // with a different toast asking for a password.
        assertFalse(StringUtils.checkLoginPassword(context, "123456"));
        assertEquals("密码须为6到16位的数字和字母组合", ShadowToast.getTextOfLatestToast());
        assertFalse(StringUtils.checkLoginPassword(context, ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailAndLicenceNumbers() {
        assertTrue(StringUtils.checkEmaile("shop@mail.example"));
        assertFalse(StringUtils.checkEmaile("shop@mail"));
        assertTrue(StringUtils.checkLicenseNo(context, "91310000MA1FL00000"));
        // Both an eighteen-character and a fifteen-digit licence number are accepted; five digits
        // are not.
        assertTrue(StringUtils.checkLicenseNo(context, "310000000000000"));
        assertFalse(StringUtils.checkLicenseNo(context, "12345"));
    }

    @Test
    public void moneyHasTwoDecimals() {
        assertEquals("12.50", StringUtils.getMoneyFormat("12.5"));
        assertEquals("0.00", StringUtils.getMoneyFormat(""));
        // Output always has two decimals: 12.5 is padded to 12.50, empty text gives 0.00, and
        // 3.455 rounds up to 3.46.
        assertEquals("3.46", StringUtils.getMoneyFormat("3.455"));
    }
}
