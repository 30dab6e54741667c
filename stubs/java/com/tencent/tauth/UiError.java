// Stand-in for the QQ SDK's UiError (com.tencent.tauth): a failed QQ sign-in (the stand-in never fails).
package com.tencent.tauth;

/**
 * Has no fields here, unlike the QQ SDK's errorCode, errorMessage and errorDetail.
 */
public class UiError {
}
