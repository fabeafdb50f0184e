/*
 * An empty model type that declares no fields, constructors or methods.
 */
package com.weltelin.RusCabDriver.model;

public class Message {
}
