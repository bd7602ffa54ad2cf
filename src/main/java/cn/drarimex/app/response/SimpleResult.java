/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package cn.drarimex.app.response;

public class SimpleResult {
}
