/*
 * Wraps one FileInfoManager call, picked by crudName, in a Callable that returns its ResultVo.
 * "insert" replaces an existing record: when a record with the same source id is found, it is
 * deleted. Only when that delete returns errorNo 0 is the FileInfo stored under that id in
 * ConstantValues.getMap() inserted.
 */
package com.caldalor.upload.sqlite;

import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.ResultVo;
import com.caldalor.upload.util.ConstantValues;

import java.util.concurrent.Callable;

public class SqLiteThread implements Callable<ResultVo> {
	 private FileInfo fileInfo = null;

	 private String crudName;
	 
	 /**
	  * Leaves crudName null, so call matches no branch and returns null.
	  */
	 public SqLiteThread(FileInfo fileInfo){
		 this.fileInfo = fileInfo;
	 }
	 
	 public SqLiteThread(FileInfo fileInfo,String crudName){
		 this.fileInfo = fileInfo;
		 this.crudName = crudName;
	 }
	 
	 @Override
	 public ResultVo call() {
	  
		 ResultVo resultVo = null;
		 
		 if("insert".equals(crudName)){
			 FileInfo fileInfoTemp = FileInfoManager.query(fileInfo.getSourceId());
			 if(fileInfoTemp == null){
				 //新增
				 resultVo = FileInfoManager.insert(fileInfo);
			 }else{
				 //更新
				 resultVo = FileInfoManager.delete(fileInfo.getSourceId());
				 
				 if(resultVo.getErrorNo() == 0){
					 resultVo = FileInfoManager.insert(ConstantValues.getMap().get(fileInfo.getSourceId()));
				 }
			 }
	  	 }else if("update".equals(crudName)){
	  		 resultVo = FileInfoManager.update(fileInfo);
	  	 }else if("delete".equals(crudName)){
	  		 resultVo = FileInfoManager.delete(fileInfo.getSourceId());
	  	 }
	  	 
	  	 return resultVo;
	 }
}
