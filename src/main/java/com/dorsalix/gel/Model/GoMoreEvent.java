package com.dorsalix.gel.Model;

/** EventBus event: the cart asks to go on shopping. */
public class GoMoreEvent {
}
