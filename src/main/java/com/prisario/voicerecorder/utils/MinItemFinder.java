/*
 * Returns the candidate with the lowest cost in a list; with ties the last one wins because of the
 * <= test, and an empty list throws from get(0).
 */
package com.prisario.voicerecorder.utils;

import java.util.List;

public class MinItemFinder {
    public static class Candidate {
        public int position;
        public int cost;

        public Candidate(int position, int cost) {
            this.position = position;
            this.cost = cost;
        }
    }

    public static Candidate findLowestCost(List<Candidate> candidateList) {
        Candidate candidate = candidateList.get(0);
        for (int i = 0; i < candidateList.size(); i++) {
            if (candidateList.get(i).cost <= candidate.cost) {
                candidate = candidateList.get(i);
            }
        }
        return candidate;
    }
}
