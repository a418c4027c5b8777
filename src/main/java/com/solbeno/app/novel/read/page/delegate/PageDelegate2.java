/*
 * Empty final class with no fields, constructors or methods.
 */
package com.solbeno.app.novel.read.page.delegate;

public final class PageDelegate2 {}
