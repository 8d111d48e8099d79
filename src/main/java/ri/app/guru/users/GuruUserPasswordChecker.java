package ri.app.guru.users;

import java.util.ArrayList;
import java.util.List;

import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.KvqList;
import ri.core.guru.Query;

public class GuruUserPasswordChecker 
{		
	public static final ArrayList genPasswordList()
	{
		
		ArrayList list = new ArrayList();
		try {
						
			Query query = new Query(new String[]{"ri.sys.ObjClass=RiUser\u001eri.sys.ObjClass=RiUserPassword"}, 0);
			List keylist = new QuickList("ri.sys.Password,ri.sys.Name");
			KvqList kvList = GuruAccess.instance("127.0.0.1", "50010").keyValuesQuery(query, keylist);
			
			// A null query result gives an empty list; any exception is printed and whatever was
			// gathered before it is returned.
			int len = kvList == null 
			? 0 : kvList.size(); 
			
			for (int i = 0; i<len; i++)
			{
				
				KeyValMap revOfMap = kvList.getMap(i);
				String tmpName = (String)revOfMap.getValFor("ri.sys.Name");
				String tmpPW = (String)revOfMap.getValFor("ri.sys.Password");  

					list.add(tmpName+tmpPW);
			}
			
		}
		catch (Exception e) {System.out.println(e);};		
		
		return list;
		
	}
}
