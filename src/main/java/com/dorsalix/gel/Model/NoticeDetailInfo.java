/*
 * Declares a Serializable type with no fields or methods, so it holds no data of its own.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class NoticeDetailInfo implements Serializable {
}
