package com.didi.map;

public class MapApolloHawaii {
}
