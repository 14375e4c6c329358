/*
 * Declares the public class ControllerManager, which has no fields or methods.
 */
package com.caldalor.upload;

public class ControllerManager {}
