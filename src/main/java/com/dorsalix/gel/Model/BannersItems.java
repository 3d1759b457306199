/*
 * A Serializable type with no fields or methods, so its instances carry no data.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class BannersItems implements Serializable {
}
