package com.example.examplemod;

import net.minecraftforge.fml.common.Mod;

/**
 * Clase del mod "adrity", construida por Forge.
 */
@Mod("adrity")
public class ExampleMod {
}
