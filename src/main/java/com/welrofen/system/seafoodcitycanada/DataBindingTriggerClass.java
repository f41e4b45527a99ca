package com.welrofen.system.seafoodcitycanada;

/**
 * This is only added to trigger data binding annotation processor.
 */
public class DataBindingTriggerClass {
}
