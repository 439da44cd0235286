// Stand-in for the bundled JSON object: hands the work on to org.json's JSONObject.
package acplib.a;

import org.json.JSONObject;

public class c extends JSONObject {
	public c(String text) {
		super(text);
	}

	public Object a(String name) {
		return opt(name);
	}
}
