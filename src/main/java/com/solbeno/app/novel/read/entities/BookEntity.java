/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.solbeno.app.novel.read.entities;

public final class BookEntity {}
