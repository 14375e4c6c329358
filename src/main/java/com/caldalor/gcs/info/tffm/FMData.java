package com.caldalor.gcs.info.tffm;

/**
 * Plain public fields with no checks; unset strings stay null and ints zero.
 */
public class FMData {
    //文件时长
    public int time_length;
    //文件大标题
    public String company_fm_big_title;
    //文件小标题
    public String company_fm_small_title;
    //文件Id
    public String material_id;
    //文件url
    public String material_url;
    //文件Id
    public int company_fm_id;
    //文件url
    public String company_fm_url;
}
