/*
 * Declares an empty class whose instances carry no fields or behavior.
 */
package com.dorsalix.gel.Model;

public class WxPaySuccess {
}
