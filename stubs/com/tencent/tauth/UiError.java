// Stand-in for the QQ open SDK's error report (the stand-in never fails, so it carries nothing).
package com.tencent.tauth;

public class UiError {
}
