// Stand-in for the Pritalia platform: a form manager.
package com.pritalia.j2db;

public interface IBasicFormManager
{
}
