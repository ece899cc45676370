/*
 * A plain id and name pair shared by several board lists.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

public class BoardItem {

    public String id;

    public String name;
}
