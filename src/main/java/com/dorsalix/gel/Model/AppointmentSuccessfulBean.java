/*
 * Declares an empty type with no fields, methods or payload.
 */
package com.dorsalix.gel.Model;

public class AppointmentSuccessfulBean {

}
