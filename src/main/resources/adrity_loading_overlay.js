// Coremod: llama a ForgeLoadingImageHelper.render(graphics) al final de ForgeLoadingOverlay.render().
var Opcodes = Java.type('org.objectweb.asm.Opcodes');
var VarInsnNode = Java.type('org.objectweb.asm.tree.VarInsnNode');
var MethodInsnNode = Java.type('org.objectweb.asm.tree.MethodInsnNode');

function initializeCoreMod() {
    return {
        'adrity_loading_overlay': {
            'target': {
                'type': 'METHOD',
                'class': 'net.minecraftforge.client.loading.ForgeLoadingOverlay',
                'methodName': 'm_88315_',
                'methodDesc': '(Lnet/minecraft/client/gui/GuiGraphics;IIF)V'
            },
            'transformer': function (method) {
                var insns = method.instructions.toArray();
                for (var i = 0; i < insns.length; i++) {
                    if (insns[i].getOpcode() === Opcodes.RETURN) {
                        method.instructions.insertBefore(insns[i], new VarInsnNode(Opcodes.ALOAD, 1));
                        method.instructions.insertBefore(insns[i], new MethodInsnNode(Opcodes.INVOKESTATIC,
                                'com/example/examplemod/ForgeLoadingImageHelper', 'render',
                                '(Lnet/minecraft/client/gui/GuiGraphics;)V', false));
                    }
                }
                return method;
            }
        }
    };
}
