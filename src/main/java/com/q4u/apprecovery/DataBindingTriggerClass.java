/*
 * Empty class with no fields or methods; nothing here runs.
 */
package com.q4u.apprecovery;

public class DataBindingTriggerClass {
}
