/*
 * Builds a list module from an integer type code, passing the context, name and title/subtitle
 * flags to the class the code selects. A null context skips the switch entirely, so the result is
 * null whatever the code is. A non-null context with an unlisted code throws
 * IllegalArgumentException. The two shorter overloads fill in an empty name and a shown title.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;

public class ModuleFactory {

	private ModuleFactory()
	{
		//do nothing;
	}
	
	public static final IModule createModule(Context context,int moduleType,String name,boolean isShowTitle, boolean isShowSubtitle) throws IllegalArgumentException {
		
		IModule createProduct = null;

		// Only a non-null context reaches the switch; otherwise createProduct stays null and null
		// is returned.
		if(context != null)
		{
			switch(moduleType) 
			{
				case 1003:
					createProduct  = new FourColList1Module(context, name, isShowTitle, isShowSubtitle);
					break;
				case 1001:
					createProduct  = new ThreeColList1Module(context, name, isShowTitle, isShowSubtitle);
					break;
				// Code 1002's constructor takes only the title flag, so name and isShowSubtitle
				// are dropped for this type.
				case 1002:
					createProduct  = new ThreeColList2Module(context, isShowTitle);
					break;
					case 5001:
					createProduct  = new GridList1Module(context, name, isShowTitle, isShowSubtitle);
					break;
					case 5002:
					createProduct  = new GridList2Module(context, name, isShowTitle, isShowSubtitle);
					break;
				case 1004:
					createProduct  = new GridList3Module(context, name, isShowTitle, isShowSubtitle);
					break;	
				default:
					// 未知枚举类型，抛出异常
					throw new IllegalArgumentException("Illegal module type , please use IModule static field");
			}
		}
		
		return createProduct;
	}
	
	public static final IModule createModule(Context context,int moduletype) throws IllegalArgumentException {
		return createModule(context, moduletype, "", true, false);
	}
	
	/**
	 * The third argument is passed on as isShowSubtitle; the title is always shown and the name is
	 * always empty.
	 */
	public static final IModule createModule(Context context,int moduletype,boolean isexpand) throws IllegalArgumentException {
		return createModule(context, moduletype, "", true,isexpand);
	}
}
