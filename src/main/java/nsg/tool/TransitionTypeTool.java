/*
 * Static helpers turn loosely typed values into int, float or String, and map queue and
 * application names to numeric codes.
 */
package nsg.tool;

public class TransitionTypeTool {
	//将Object型赚成int型
	public static int ObjToInt(Object obj)
	{
		// Null yields 0, and anything else is parsed from its string form, so non-numeric text
		// throws NumberFormatException.
		if(obj == null)
			return 0;
		else
			return Integer.parseInt(String.valueOf(obj));
	}
	//将Object型赚成String型
	public static String ObjToStr(Object obj)
	{
		if (obj!=null)
			return obj.toString();
		else
			return "";
	}
	//将Object型赚成float型
	public static float ObjToFloat(Object obj)
	{
		if(obj == null)
			return 0;
		else
			return Float.parseFloat(String.valueOf(obj));
	}
	//队列类型赚换
	public static int TypeStrToType(String TypeStr)
	{
		// Matching is case-sensitive, unknown names give -1, and a null name throws
		// NullPointerException.
		if (TypeStr.equals("DropTail"))
			return 0;
		else if (TypeStr.equals("DRR"))
			return 1;
		else if (TypeStr.equals("RED"))
			return 2;
		else if (TypeStr.equals("FQ"))
			return 3;
		else if (TypeStr.equals("SFQ"))
			return 4;
		else if (TypeStr.equals("CBQ"))
			return 5;
		else
			return -1;
	}
	//应用类型赚换
	public static int AppTypeToType(String TypeStr)
	{
		// For example, "CBR" gives 1 but "cbr" gives -1.
		if (TypeStr.equals("FTP"))
			return 0;
		else if (TypeStr.equals("CBR"))
			return 1;
		else if (TypeStr.equals("Pareto"))
			return 2;
		else if (TypeStr.equals("Telnet"))
			return 3;
		else if (TypeStr.equals("Exponential"))
			return 4;else
			return -1;
	}

}
