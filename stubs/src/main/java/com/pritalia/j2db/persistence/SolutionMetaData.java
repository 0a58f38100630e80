// Stand-in for the Pritalia platform: what a solution selection shows of a solution.
package com.pritalia.j2db.persistence;

public class SolutionMetaData
{
}
