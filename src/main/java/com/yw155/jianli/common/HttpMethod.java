/*
 * The two request methods an Api entry can declare.
 */
package com.yw155.jianli.common;

public enum HttpMethod {
	GET, POST
}
