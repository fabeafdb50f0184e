/*
 * An empty model type: it declares no fields, constructors or methods.
 */
package com.weltelin.RusCabDriver.model;

public class AllCars {
}
