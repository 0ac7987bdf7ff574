// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.scoreboard.Scoreboard.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Teams by name, and the team of each score holder (player name or entity uuid string). */
public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByHolder = new HashMap<>();
    public class_268 method_1171(java.lang.String name) { // addTeam
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 team = new class_268(this, name);
        teams.put(name, team);
        return team;
    }
    public class_268 method_1164(java.lang.String holder) { return teamsByHolder.get(holder); } // getScoreHolderTeam
    public boolean method_1172(java.lang.String holder, class_268 team) { // addScoreHolderToTeam
        if (method_1164(holder) != null) method_1157(holder, method_1164(holder));
        teamsByHolder.put(holder, team);
        team.method_1204().add(holder);
        return true;
    }
    public void method_1157(java.lang.String holder, class_268 team) { // removeScoreHolderFromTeam
        if (teamsByHolder.get(holder) != team) throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.method_1197() + "'.");
        teamsByHolder.remove(holder);
        team.method_1204().remove(holder);
    }
}
