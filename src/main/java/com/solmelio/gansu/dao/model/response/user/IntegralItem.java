/*
 * A name with an integer score, which stays 0 when the JSON omits it.
 */
package com.solmelio.gansu.dao.model.response.user;

public class IntegralItem {

    public String name;

    public int score;
}
