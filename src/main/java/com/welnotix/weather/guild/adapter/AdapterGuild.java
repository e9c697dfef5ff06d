/*
 * Declares an empty public class with no fields or methods.
 */
package com.welnotix.weather.guild.adapter;

public class AdapterGuild {}
