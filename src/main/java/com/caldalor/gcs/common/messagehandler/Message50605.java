/*
 * Handles this message number with the behaviour inherited unchanged from Message50114.
 */
package com.caldalor.gcs.common.messagehandler;

public class Message50605 extends Message50114 {
}
