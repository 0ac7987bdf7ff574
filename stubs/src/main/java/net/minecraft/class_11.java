// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.Path.
package net.minecraft;

public class class_11 {
    private final java.util.List<class_9> nodes;
    private final class_2338 target;
    private final boolean reachesTarget;
    /**
     * Unlike Minecraft's Path, no setter moves the node index; it starts at 0 and only next raises
     * it.
     */
    private int currentNodeIndex;
    public class_11(java.util.List<class_9> nodes, class_2338 target, boolean reachesTarget) {
        this.nodes = nodes; this.target = target; this.reachesTarget = reachesTarget;
    }
    public float method_21656() { return this.nodes.isEmpty() ? Float.MAX_VALUE : this.nodes.get(this.nodes.size() - 1).method_21653(this.target); } // getManhattanDistanceFromTarget
    public int method_38() { return this.nodes.size(); } // getLength
    public int method_39() { return this.currentNodeIndex; } // getCurrentNodeIndex
    public class_9 method_40(int p0) { return this.nodes.get(p0); } // getNode
    public class_9 method_29301() { return this.nodes.get(this.currentNodeIndex); } // getCurrentNode
    public void method_44() { this.currentNodeIndex++; } // next
    public boolean method_46() { return this.currentNodeIndex >= this.nodes.size(); } // isFinished
    public class_2338 method_48() { return this.target; } // getTarget
    public boolean method_21655() { return this.reachesTarget; } // reachesTarget
}
