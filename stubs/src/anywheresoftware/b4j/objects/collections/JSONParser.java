// Stand-in for the B4J runtime's JSON library (no registry serves it); the generator hands on to org.json.
package anywheresoftware.b4j.objects.collections;

import org.json.JSONArray;

import anywheresoftware.b4a.objects.collections.List;

public class JSONParser {
	public static class JSONGenerator {
		private JSONArray array;

		public void Initialize2(List list) {
			array = new JSONArray(list.getObject());
		}

		public String ToString() {
			return array.toString();
		}
	}
}
