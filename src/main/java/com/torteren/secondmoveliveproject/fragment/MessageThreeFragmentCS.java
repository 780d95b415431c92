package com.torteren.secondmoveliveproject.fragment;

/**
 * The message tab of the CS skin: the CSSJ tab without the bound service and "mj" blocks (its
 * binding leaves llService and llMj unset and wires no fans or likes entry).
 */
public class MessageThreeFragmentCS extends MessageThreeFragmentCSSJ {
}
