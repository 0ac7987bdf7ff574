// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.structure.StructureTemplateManager.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The structure templates by id; a template is its size and its data markers. */
public class class_3485 {
    private final Map<class_2960, Template> templates = new HashMap<>();

    /** A data marker: a position inside the template and its text ("Mage", "Warrior", ...). */
    public record Marker(class_2338 pos, String metadata) { }
    public record Template(int sizeX, int sizeY, int sizeZ, List<Marker> markers) { }

    public void register(class_2960 id, Template template) { templates.put(id, template); }

    public Template getTemplate(class_2960 id) {
        Template template = templates.get(id);
        // An unknown id throws here; Minecraft's getTemplate returns an empty Optional instead.
        if (template == null) throw new IllegalArgumentException("No structure template " + id);
        return template;
    }
}
