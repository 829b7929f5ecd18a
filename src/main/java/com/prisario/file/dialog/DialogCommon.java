package com.prisario.file.dialog;

/** The same question as ActivityAccredit, for users who chose to be asked briefly. */
public class DialogCommon extends ActivityAccredit {
}
