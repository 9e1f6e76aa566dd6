/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dorvivia.caijing.info;

public class AdBean {
}
