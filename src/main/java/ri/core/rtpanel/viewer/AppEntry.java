package ri.core.rtpanel.viewer;

/**
 * One application (an entity with ENTITY_TYPE=VISUALIZATION) stored in a database:
 * its entity id, NAME, DESCRIPTION and whiteboard script.
 */
public class AppEntry {
	public String id;
	public String name;
	public String description;
	public String script;

	public AppEntry(String id, String name, String description, String script) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.script = script;
	}

	/** Shown in the list of available apps and in titles: "name (description)" */
	public String toString() {
		if (description == null || description.length() == 0)
			return String.valueOf(name);
		return name+" ("+description+")";
	}
}
