/*
 * Holds a name and a details text in two public, mutable fields.
 */
package com.dorsalix.gel.Model;

public class AgreementInfo {
    public String name;
    public String details;
}
