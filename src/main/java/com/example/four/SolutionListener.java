/*
 * Callback receiving a solution count and a list, and returning a boolean to the caller.
 */
package com.example.four;

import java.util.List;

public interface SolutionListener {
    public boolean solutionFound(int count, List solution);

}
